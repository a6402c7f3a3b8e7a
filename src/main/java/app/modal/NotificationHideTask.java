package app.modal;

/**
 * Hides the notification without closing it, so it can be posted to a handler.
 */
final class NotificationHideTask implements Runnable {

    private Notification notification;

    NotificationHideTask(Notification notification) {
        this.notification = notification;
    }

    @Override
    public final void run() {
        notification.setVisible(false);
    }

}
