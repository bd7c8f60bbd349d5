/*
 * Maps each id to the SwipeRevealLayout currently showing it, and remembers the one open id. bind
 * first unregisters the layout from any id it showed before recycling. Its listener closes every
 * other bound row when one opens and clears openId when that row closes. The saved state is then
 * applied without animation, which keeps the open row the same after scrolling.
 */
package com.seldevex.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the open/closed state of swipe rows by id across view recycling, with at most one row open.
 */
public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private String openId;

    public void bind(SwipeRevealLayout layout, final String id) {
        // A recycled layout is removed from its old id, so opening another row no longer tries to
        // close it under an id it no longer shows.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onOpened(SwipeRevealLayout view) {
                openId = id;
                for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
                    if (!entry.getKey().equals(id)) {
                        entry.getValue().close(true);
                    }
                }
            }

            @Override
            public void onClosed(SwipeRevealLayout view) {
                if (id.equals(openId)) {
                    openId = null;
                }
            }
        });
        // This runs after the listener is set, so restoring an open row also closes any other row
        // still shown as open.
        if (id.equals(openId)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }
}
