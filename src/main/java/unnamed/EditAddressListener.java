/*
 * type is either "edit" or "delete"; a cancel never reaches onSubmit.
 */
package unnamed;

/**
 * Receives "edit" or "delete" from EditAddressDialog.
 */
public interface EditAddressListener {
    void onSubmit(String type);
}
