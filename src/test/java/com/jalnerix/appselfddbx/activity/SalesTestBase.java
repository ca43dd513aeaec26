package com.jalnerix.appselfddbx.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the manager-side tests. */
public abstract class SalesTestBase extends AppTestBase {

    /** Logs the manager in with the password and returns 我的E栈. */
    protected static Activity loginManager(String userCode, String password) {
        Activity login = start(intent(ManagerLoginActivity.class));
        type(login, R.id.manager_login_edit_user, userCode);
        type(login, R.id.manager_login_edit_psw, password);
        login.findViewById(R.id.manager_login_btn_login).performClick();
        return next();
    }

    /** The lists with the id on the screen, in page order. */
    protected static List<ListView> lists(View view, int id, List<ListView> found) {
        if (view.getId() == id) {
            found.add((ListView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    protected static List<ListView> lists(Activity screen, int id) {
        return lists(screen.getWindow().getDecorView(), id, new ArrayList<>());
    }
}
