/*
 * Declares an empty open class that is visible only inside this file.
 */
package app.ordering

private open class ArrayMathBase
