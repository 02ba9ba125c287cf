/*
 * Credential provider for the OSS client. On every call it builds a new federation token from
 * OssUploader's static key id, secret, security token and expiration, so later assignments to
 * those fields are picked up.
 */
package com.lanlatra.business.service;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

class FederationTokenProvider extends OSSFederationCredentialProvider {

    final OssUploader uploader;
    FederationTokenProvider(OssUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return new OSSFederationToken(OssUploader.accessKeyId,
                OssUploader.accessKeySecret, OssUploader.securityToken, OssUploader.expiration);
    }
}
