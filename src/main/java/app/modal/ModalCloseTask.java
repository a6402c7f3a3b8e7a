package app.modal;

/**
 * Closes the modal, then runs its dismiss task.
 */
final class ModalCloseTask implements Runnable {

    private Modal modal;

    ModalCloseTask(Modal modal) {
        this.modal = modal;
    }

    @Override
    public final void run() {
        modal.close();
        if (modal.getCloseListener() != null) {
            modal.getCloseListener().onClose(modal);
        }
        modal.dismissTask.run();
    }

}
