package com.jalnerix.appselfddbx.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.zenronix.myphone.R;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the manager-side tests. */
public abstract class SalesTestBase extends AppTestBase {

    /** Logs the manager in with the password and returns 我的E栈. */
    protected static Activity loginManager(String userCode, String password) {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), ManagerLoginActivity.class));
        type(login, R.id.manager_login_edit_user, userCode);
        type(login, R.id.manager_login_edit_psw, password);
        login.findViewById(R.id.manager_login_btn_login).performClick();
        return next();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view showing the text. */
    protected static void click(Activity screen, String text) {
        find(screen.getWindow().getDecorView(), text).performClick();
        step();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the screen the app starts next and starts it. */
    protected static Activity next() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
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

    /** The shown texts of the list's rows, "" before it has an adapter. */
    protected static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), text);
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
