// Stand-in for the rating manager's listener (an outside library that can't be had): hears which
// button of the rate dialog was pressed: "rate", "later" or "never".
package b.a.a.a;

public interface b_2 {
    void a(String button);
}
