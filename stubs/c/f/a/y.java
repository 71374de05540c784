// Stand-in for the image library's class y, whose nested cleanup thread b_2 no package exposes:
// only the empty nested type that c.f.a.z's constructor takes.
package c.f.a;

class y {
    static class b_2 {
    }
}
