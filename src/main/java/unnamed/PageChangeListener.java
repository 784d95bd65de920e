/*
 * Forwards a page selection to the picker's select listener, along with both wheels' current items
 * and the new position.
 */
package unnamed;

class PageChangeListener implements OnWheelItemSelectedListener {

    final PickerView owner;

    PageChangeListener(PickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.selectListener.onSelectChanged(owner.firstWheel.getCurrentItem(), owner.secondWheel.getCurrentItem(), position);
    }
}
