// Stands in for xcoding.commons.ui.LoaderResult (the xcoding commons library is not served): a load's data or its failure.
package xcoding.commons.ui;

public class LoaderResult<D> {

	public D data;
	public Exception exception;

	public LoaderResult(D data, Exception exception) {
		this.data = data;
		this.exception = exception;
	}
}
