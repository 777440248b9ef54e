package jp.co.weltalin.android.sports.sportsnavi;

public abstract class BaseActivity implements u2.c_2, x2.d.b_2, b3.a_2 {
}
