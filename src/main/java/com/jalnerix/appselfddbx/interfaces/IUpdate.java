/*
 * Callback for an update check: onSuccess gets an UpdateVO, onFailure a message.
 */
package com.jalnerix.appselfddbx.interfaces;

import com.jalnerix.appselfddbx.vo.UpdateVO;

/**
 * <p>Title:IUpdate</p>
 * <p>Description:检查升级回调</p>
 */
public interface IUpdate {
    void onSuccess(UpdateVO updateVO);

    void onFailure(String message);
}
