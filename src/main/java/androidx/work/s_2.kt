/*
 * Builds s_2 objects through the nested builder a_2, whose c() throws IllegalArgumentException
 * when d() and h().j.h() both return true; the companion's a() starts that builder from a worker
 * class.
 */
package androidx.work

class s_2(builder: a_2) :
    c0_2(builder.e(), builder.h(), builder.f()) {

    class a_2(workerClass: Class<*>) : c0_2.a_2<a_2, s_2>(workerClass) {
        override fun g(): a_2 = this

        override fun c(): s_2 {
            val hasBackoffCriteria = d() && h().j.h()
            require(!hasBackoffCriteria) { "Cannot set backoff criteria on an idle mode job" }

            return s_2(this)
        }
    }

    companion object b_2 {
        @JvmStatic
        fun a(workerClass: Class<*>): s_2 {
            return a_2(workerClass).b()
        }
    }
}
