package bratatia.com.rabari.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that is always shown; the other children show
 * only while it is expanded. A tap on the header toggles it and tells the listener.
 */
public class ExpandableLayout extends LinearLayout {

    public interface OnExpandListener {
        void onExpand(boolean expanded);
    }

    private OnExpandListener listener;
    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears the new state only after the children have changed.
                setExpand(!expanded);
                if (listener != null) {
                    listener.onExpand(expanded);
                }
            }
        });
        // Applies the starting state, collapsed unless setExpand ran earlier, so the other
        // children start hidden.
        setExpand(expanded);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the children after the header, without telling the listener.
     */
    public void setExpand(boolean expand) {
        expanded = expand;
        // Starts at 1 so the header itself is never hidden.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expand ? VISIBLE : GONE);
        }
    }
}
