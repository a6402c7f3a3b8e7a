package app.modal;

/**
 * Hides the modal without closing it, so it can be posted to a handler.
 */
final class ModalHideTask implements Runnable {

    private Modal modal;

    ModalHideTask(Modal modal) {
        this.modal = modal;
    }

    @Override
    public final void run() {
        modal.setVisible(false);
    }

}
