/*
 * Keeps width and height as set but reports the smaller side as actual width and the larger as
 * actual height; for example, set(640, 480) gives getWidth 640 and getActualWidth 480. Equality
 * and hashing use the actual values, so swapped sizes match.
 */
package cz.dorvezo.libsoftphone.internal.video;

/**
 * This class represents video size in landscape format.
 * Use {@link VideoSize#getActualWidth} + {@link VideoSize#getActualHeight()} to get actual values
 */
public class VideoSize {
	private int mWidth = 0;
	private int mHeight = 0;

	public VideoSize(){
	}

	public VideoSize(int width, int height){
		mWidth = width;
		mHeight = height;
	}

	public VideoSize(VideoSize other){
		mWidth = other.mWidth;
		mHeight = other.mHeight;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		VideoSize videoSize = (VideoSize) o;
		if (this.getActualWidth() != videoSize.getActualWidth()) return false;
		return this.getActualHeight() == videoSize.getActualHeight();
	}

	/**
	 * Swaps the stored sides so width is never larger than height, after which getWidth and
	 * getHeight agree with the actual getters.
	 */
	public void fixToActual() {
		if (mWidth > mHeight) {
			int tempWidth = mWidth;
			mWidth = mHeight;
			mHeight = tempWidth;
		}
	}

	public int getActualHeight() {
		return Math.max(mWidth, mHeight);
	}

	public int getActualWidth() {
		return Math.min(mWidth, mHeight);
	}

	public int getHeight() {
		return mHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	@Override
	public int hashCode() {
		int result = this.getActualWidth();
		result = 31 * result + this.getActualHeight();
		return result;
	}

	public void set(int width, int height){
		mWidth = width;
		mHeight = height;
	}
}
