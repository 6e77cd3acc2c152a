// Stands in for xcoding.commons.ui.BaseLoaderCallbacks (the xcoding commons library is not served): splits a load's outcome into success and failure.
package xcoding.commons.ui;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/** Hands each finished load to onLoadSuccess or onLoadFailure; first is true for the first result it gets. */
public abstract class BaseLoaderCallbacks<D> implements LoaderManager.LoaderCallbacks<LoaderResult<D>> {

	private boolean delivered;

	@Override
	public void onLoadFinished(Loader<LoaderResult<D>> loader, LoaderResult<D> result) {
		boolean first = !delivered;
		delivered = true;
		if (result.exception == null) {
			onLoadSuccess(loader, result.data, first);
		} else {
			onLoadFailure(loader, result.exception, first);
		}
	}

	@Override
	public void onLoaderReset(Loader<LoaderResult<D>> loader) {
	}

	protected abstract void onLoadSuccess(Loader<LoaderResult<D>> loader, D data, boolean first);

	protected abstract void onLoadFailure(Loader<LoaderResult<D>> loader, Exception e, boolean first);
}
