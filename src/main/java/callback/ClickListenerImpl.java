package callback;

import android.view.View;

/** A binding's click listener: hands each click to the binding with the id of its source. */
public final class ClickListenerImpl implements View.OnClickListener {

    public interface ClickHandler {
        void handleClick(int sourceId, View view);
    }

    private final ClickHandler handler;
    private final int sourceId;

    public ClickListenerImpl(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.handleClick(sourceId, view);
    }
}
