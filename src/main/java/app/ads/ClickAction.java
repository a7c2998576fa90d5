package app.ads;

import android.view.View;

import model.AppAlert;

/** Kind 3 is the slider's ×: it removes every alert slider and marks the alert as closed. */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 3) {
            SliderManager.removeAll();
            RequestValidator.markShown((AppAlert) target, false);
        }
    }
}
