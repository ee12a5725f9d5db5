package unnamed;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    public final int index;
    public final RoadbookFragment fragment;

    public IndexedClickListener(RoadbookFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 highlights button 0. Every other index, including negative ones, highlights
        // button 1.
        switch (this.index) {
            case 0:
                this.fragment.highlightButton(0);
                break;
            default:
                this.fragment.highlightButton(1);
                break;
        }
    }
}
