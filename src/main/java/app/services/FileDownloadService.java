/*
 * Downloads a remote file to a local path and reports back through a callback. downloadFile builds
 * a GET request of type FILE_DOWNLOAD with buildDownloadRequest and sends it through the shared
 * NetworkManager. It then attaches an observer that relays results to the callback. On the success
 * path, the callback receives the same AssetEntity that was passed in.
 */
package app.services;

import android.annotation.SuppressLint;
import android.content.Context;

import com.instabug.library.model.AssetEntity;
import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;
import com.instabug.library.network.RequestResponse;
import com.instabug.library.util.DeviceStateProvider;
import com.instabug.library.util.InstabugSDKLogger;

public class FileDownloadService {

    /**
     * Created on the first getInstance call and returned on later calls.
     */
    private static FileDownloadService instance;
    private NetworkManager networkManager = new NetworkManager();

    private FileDownloadService() {
    }

    public static FileDownloadService getInstance() {
        if (instance == null) {
            instance = new FileDownloadService();
        }

        return instance;
    }

    @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
    Request buildDownloadRequest(AssetEntity fileToDownload) {

        String url = fileToDownload.getUrl();
        // The local destination is the entity's file path, which setDownloadedFile tells the
        // request to use for the downloaded data.
        String path = fileToDownload.getFile().getPath();
        Request request = new Request(url, NetworkManager.RequestType.FILE_DOWNLOAD);
        request.setRequestMethod(Request.RequestMethod.Get);
        request.setDownloadedFile(path);

        // Every download request carries the SDK version header read from DeviceStateProvider.
        request.addHeader(new Request.RequestParameter("IBG-SDK-VERSION", DeviceStateProvider.getSdkVersion()));

        return request;
    }

    /**
     * Downloads a remote file into a local file.
     *
     * @param applicationContext Context
     * @param fileToDownload Model representing the remote file's url and local file path
     * @param callback Details of the success or error response
     */
    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    public ib0.b_2<RequestResponse> downloadFile(
            Context applicationContext,
            AssetEntity fileToDownload,
            Request.Callbacks<AssetEntity, Throwable> callback) {
        InstabugSDKLogger.d("FilesService", "Downloading file request");

        Request downloadFileRequest = buildDownloadRequest(fileToDownload);

        return networkManager.doRequest(downloadFileRequest)
                .E0(kb0.a_2.d())
                .i0(qa0.a_2.a())
                .F0(new ib0.b_2<RequestResponse>() {

                    @Override
                    public void onComplete() {
                        InstabugSDKLogger.addVerboseLog("FilesService", "downloadFile request completed");
                    }

                    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
                    @Override
                    public void b(RequestResponse response) {
                        // Any response reaching this override is reported as success. The response
                        // code is only logged, and callback receives the original fileToDownload
                        // rather than data taken from the response.
                        InstabugSDKLogger.d("FilesService", "downloadFile request onNext, Response code: " + response.getResponseCode());
                        InstabugSDKLogger.addVerboseLog("FilesService", "Response body: " + response.getResponseBody());
                        callback.onSucceeded(fileToDownload);
                    }

                    @Override
                    public void onError(Throwable e) {
                        InstabugSDKLogger.e("FilesService", "downloadFile request got error: " + e.getMessage());
                        // Errors are passed to onFailed with the original Throwable, after its
                        // message is logged.
                        callback.onFailed(e);
                    }
                });
    }

}
