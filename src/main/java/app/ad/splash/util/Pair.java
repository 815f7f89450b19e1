package app.ad.splash.util;

public class Pair {
	public int pendingPage;
	public int setListener;

	public Pair(int a, int b) {
		this.pendingPage = a;
		this.setListener = b;
	}

	// Returns the second value
	public int pendingPage() {
		return this.setListener;
	}

	// Returns the first value
	public int setListener() {
		return this.pendingPage;
	}
}
