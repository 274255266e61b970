/*
 * Three resting positions of a HoverView, each scaling the container's measured height into a top
 * offset in pixels; CLOSE uses 1.0, placing the top at the container's bottom.
 */
package com.pellatra.invest.widget.hover;

public enum ViewState {

    FILL {
        public int getTop(HoverView hoverView) {
            return getTopByScale(hoverView, hoverView.getTopFill());
        }
    },

    HOVER {
        public int getTop(HoverView hoverView) {
            return getTopByScale(hoverView, hoverView.getTopHover());
        }
    },

    CLOSE {
        public int getTop(HoverView hoverView) {
            return getTopByScale(hoverView, 1.0f);
        }
    };

    /**
     * Example: a 1000px container with fraction 0.35 gives 350; the cast truncates, and without a
     * container the result is 0.
     */
    private static int getTopByScale(HoverView hoverView, float topScale) {
        if (hoverView.getContainer() != null) {
            return (int) (topScale * hoverView.getContainer().getMeasuredHeight());
        }
        return 0;
    }

    public abstract int getTop(HoverView hoverView);

}
