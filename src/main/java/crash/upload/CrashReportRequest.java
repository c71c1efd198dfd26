/*
 * Holds the URL, header values and body for one crash-report upload; the annotations mark which
 * field becomes the URL, which become headers and which becomes the body. The constructor fills
 * the app, product, resource and client identifiers from options read through c_2.c().d().
 * fillFrom then copies the per-event values from an EventBody, and setToken supplies the token
 * last, just before the upload.
 */
package crash.upload;

import a9.c_2;
import a9.d_2;

import android.content.Context;

import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;

public class CrashReportRequest {

    @Url
    private String url ="https://localhost/v1/crashlogs";

    @Header("sdkVersion")
    private String sdkVersion = "1.5.1.300";

    @Header("sdkPlatform")
    private String sdkPlatform = "Android";

    @Header("App-Id")
    private String appId;

    @Header("App-Ver")
    private String appVer;

    @Header("x-hasdk-token")
    private String token;

    @Header("x-hasdk-productid")
    private String productId;

    @Header("x-hasdk-resourceid")
    private String resourceId;

    @Header("x-hasdk-clientid")
    private String clientId;

    @Header("Sdk-Ver")
    private String sdkVer;

    @Header("Request-Id")
    private String requestId;

    @Header("Device-Type")
    private String deviceType;

    @Header("Sdk-Name")
    private String sdkName;

    @Body
    private EventBody eventBody;

    /**
     * The identifiers are read fresh from the options on every construction, so each request
     * reflects the configuration current at that moment.
     */
    public CrashReportRequest(Context applicationContext) {
        d_2 options = c_2.c().d();
        this.appId =  options.b("client/app_id");
        this.productId = options.b("client/product_id");
        this.resourceId = options.b("service/analytics/resource_id");
        this.clientId = options.b("client/client_id");
        this.sdkName = "agconnect-crash";
    }

    /**
     * The body, its header, its event and the event's device info must all be non-null, or a
     * NullPointerException is thrown.
     */
    public void fillFrom(EventBody eventBody) {
        this.eventBody = eventBody;
        this.requestId = eventBody.getHeader().getRequestid();
        DeviceInfo deviceInfo = eventBody.getEvent().getDeviceInfo();
        this.appVer = deviceInfo.getAppver();
        this.sdkVer = deviceInfo.getLibver();
        this.deviceType = deviceInfo.getModel();
    }

    /**
     * CrashUploadManager.uploadEvent calls this only after the token fetch succeeds, so a request
     * whose fetch fails is never uploaded.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
