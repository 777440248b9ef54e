package jp.co.weltalin.android.sports.sportsnavi;

/**
 * Abstract with no members; it only joins the four listed interfaces.
 */
public abstract class BaseFragment2 implements u2.b_2, y2.a_2.a_3, y2.b_2.d, b3.a_2 {

}
