/*
 * Single callback carrying the remark text as entered.
 */
package unnamed;

/**
 * Receives the remark typed into RemarkNameDialog.
 */
public interface RemarkSubmitListener {
    void onSubmit(String remarkName);
}
