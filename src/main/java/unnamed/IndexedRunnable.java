/*
 * Calls prepare and then release on the owning helper, for one fixed index.
 */
package unnamed;

class IndexedRunnable implements Runnable {

    final SqlStatementHelper owner;
    final int index;

    IndexedRunnable(SqlStatementHelper owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.prepare(this.index);
        owner.release(this.index);
    }
}
