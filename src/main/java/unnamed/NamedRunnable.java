package unnamed;

/** The equivalent of {@link Runnable} with a name. */
public abstract class NamedRunnable implements Runnable {

	/**
	 * Null when built with the no-argument constructor.
	 */
	private String mName;

	public NamedRunnable(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public NamedRunnable() {}
}
