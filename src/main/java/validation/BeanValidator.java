/*
 * Validates beans through a ClassValidator kept for each bean class in a static concurrent map;
 * the validator is created on the first lookup and reused afterwards.
 */
package validation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import constraints.ClassValidator;
import exceptions.ValidationException;

public abstract class BeanValidator
{
    // One validator per bean class, created on first use
    public static final Map cache;

    public static ClassValidator getValidator(final Class beanType) throws ValidationException {
        ClassValidator bv = null;
        if (BeanValidator.cache.containsKey(beanType)) {
            bv = (ClassValidator)BeanValidator.cache.get(beanType);
        }
        else {
            // If the constructor throws, nothing is stored, so the next call for that class tries
            // again.
            bv = new ClassValidator(beanType);
            BeanValidator.cache.put(beanType, bv);
        }
        return bv;
    }
    
    public static void validate(final Object bean) throws ValidationException {
        // A null bean throws ValidationException before any cache lookup.
        if (bean == null) {
            throw new ValidationException("validate bean is null");
        }
        final ClassValidator validator = getValidator(bean.getClass());
        // Classes with no constraints skip validation but still get a cached validator.
        if (!validator.hasConstraints()) {
            return;
        }
        validator.validate(bean);
    }

    static {
        cache = new ConcurrentHashMap();
    }
}
