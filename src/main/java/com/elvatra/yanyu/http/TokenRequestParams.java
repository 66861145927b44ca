/*
 * Request parameters for xUtils that attach the current user's token and uid, taken from
 * UserInfoFactory.getUserInfo() when the object is built.
 */
package com.elvatra.yanyu.http;

import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.model.UserInfoEntity;

import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

public class TokenRequestParams extends RequestParams {
    public TokenRequestParams() {
        this(null, null, null, null);
    }

    public TokenRequestParams(String uri) {
        this(uri, null, null, null);
    }

    public TokenRequestParams(String uri, ParamsBuilder builder, String[] signs, String[] cacheKeys) {
        super(uri, builder, signs, cacheKeys);
        // This call may start a background profile refresh when the cached entity is over ten
        // minutes old.
        UserInfoEntity userInfoEntity = UserInfoFactory.getUserInfo();
        if (userInfoEntity != null) {
            this.addParameter("token", userInfoEntity.token);
            this.addParameter("uid", userInfoEntity.uid + "");
        }
    }
}
