/*
 * Posted by Notification after a tap, or once the fade-out ends; close() also drops any copy still
 * waiting.
 */
package app.modal;

/**
 * Closes the notification, then runs its dismiss task.
 */
final class NotificationCloseTask implements Runnable {

    private Notification notification;

    NotificationCloseTask(Notification notification) {
        this.notification = notification;
    }

    @Override
    public final void run() {
        notification.close();
        if (notification.getCloseListener() != null) {
            notification.getCloseListener().onClose(notification);
        }
        // ModalSession.show sets dismissTask before calling show(), so it is non-null here.
        notification.dismissTask.run();
    }

}
