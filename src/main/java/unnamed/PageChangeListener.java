package unnamed;

class PageChangeListener implements OnWheelItemSelectedListener {

    final OptionsWheelGroup owner;

    PageChangeListener(OptionsWheelGroup owner) {
        this.owner = owner;
    }

    /**
     * Passes the first two wheels' current items, then the selected position as the third value.
     */
    @Override
    public void onPageSelected(int position) {
        owner.selectChangeListener.onSelectChanged(owner.firstWheel.getCurrentItem(), owner.secondWheel.getCurrentItem(), position);
    }
}
