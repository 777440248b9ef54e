/*
 * Holds a fixed set of annotation class ids and a repeatable-annotation id, and tests an r_2 by
 * passing a visitor to its c method; the visitor sets a shared flag when b receives the ClassId
 * from z_2.a.a().
 */
package annotations

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.z_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.r_2
import kotlin.reflect.jvm.internal.impl.name.ClassId
import s8.q0_2

object RepeatableAnnotations {
    /**
     * Each name is mapped with ClassId::topLevel and collected into a set, so duplicate names
     * collapse to one entry.
     */
    val annotationIds: Set<ClassId> = listOf(
        JvmAnnotationNames.a,
        JvmAnnotationNames.k,
        JvmAnnotationNames.l,
        JvmAnnotationNames.d_3,
        JvmAnnotationNames.f,
        JvmAnnotationNames.i
    ).map(ClassId::topLevel).toSet()

    val repeatableAnnotationId: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    fun isRepeatableClass(klass: r_2): Boolean {
        // BooleanRef lets the anonymous visitor set the result from inside its callback, and the
        // result stays false if no matching id is reported.
        val found = Ref.BooleanRef()
        klass.c(
            object : r_2.c_2 {
                override fun a() {}
                override fun b(
                    classId: ClassId,
                    source: q0_2
                ): r_2.a_2? {
                    if (classId == z_2.a.a()) found.element = true
                    return null
                }
            },
            null
        )
        return found.element
    }
}
