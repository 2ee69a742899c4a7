/* Stand-in for the QQ SDK (com.tencent.tauth.UiError): why a request failed. */
package com.tencent.tauth;

public class UiError {
    public String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "UiError: " + errorDetail;
    }
}
