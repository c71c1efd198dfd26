/*
 * Empty checked exception type; it is unrelated to EngineException and declares no members.
 */
package engine.error;

public abstract class EngineBaseException extends Exception
{
}
