package unnamed;

/**
 * Told which row of a RecyclerView adapter was clicked.
 */
public interface OnItemClickListener {
	void onItemClick(int position);
}
