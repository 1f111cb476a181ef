/*
 * Stand-in for flipboard bottomsheet's OnSheetDismissedListener (com.flipboard:bottomsheet-core; not
 * served by any registry at the version the app calls).
 */
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {

    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
