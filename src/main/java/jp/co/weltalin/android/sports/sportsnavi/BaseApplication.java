package jp.co.weltalin.android.sports.sportsnavi;

public abstract class BaseApplication implements y2.b_2.b_3, b3.a_2, ApplicationInitializer {
}
