// Stand-in for the Alipay SDK's H5PayResultModel, the result of a pay started from a web page.
package com.alipay.sdk.util;

public class H5PayResultModel {
}
