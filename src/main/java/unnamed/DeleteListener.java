package unnamed;

/**
 * Told the list position of an audio file that was deleted, so the list can drop its row.
 */
public interface DeleteListener {
    void onDelete(int position);
}
