package net.velrotia.http;

/**
 * A request that can also be sent as a multipart upload (File values become file parts); built by
 * {@link RestRequestBuilder}.
 */
public interface RestRequestUpload<T> extends RestRequest<T> {
    void uploadFile(RestCallback<? extends T> callback);
}
