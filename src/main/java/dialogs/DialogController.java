package dialogs;

/** A dialog that CancelListener's other kinds cancel. */
public interface DialogController {
    void cancel();
}
