package com.tordalia.oxygen.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Image loading options shared by the screens. */
public class ImageLoaderFactory {

	/** Cached in memory and on disk; loadingRes while loading, failRes when the image is missing or fails. */
	public static DisplayImageOptions getImageOptions(int loadingRes, int failRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageForEmptyUri(failRes)
				.showImageOnFail(failRes).cacheInMemory(true).cacheOnDisk(true).build();
	}
}
