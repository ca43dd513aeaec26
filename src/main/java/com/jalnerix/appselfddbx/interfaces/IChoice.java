/*
 * Callback that hands the DataVO chosen in a popup to its caller.
 */
package com.jalnerix.appselfddbx.interfaces;

import com.jalnerix.appselfddbx.bean.DataVO;

/**
 * <p>Title:IChoice</p>
 * <p>Description:PoP选择回调</p>
 */
public interface IChoice {

    void choice(DataVO item);
}
