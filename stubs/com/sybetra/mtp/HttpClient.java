// Stand-in for the wallet SDK's missing internals: sends a command's body to the remote-management (CMS-D) server and returns the answer body.
package com.sybetra.mtp;

interface HttpClient {
    byte[] send(String url, MeaHttpMethod method, byte[] body) throws NetworkException, ServiceException, MeaCryptoException, java.io.IOException;
}
