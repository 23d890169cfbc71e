// Stand-in for the com.ai.abc framework library, which no registry here serves: only what this module calls.
package com.ai.abc.util;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public class ModelMemberUtil {

    /**
     * Removes from mainObj's member collections every member of class memberClassName whose
     * field memberFieldName equals value; returns mainObj.
     */
    public static Object deleteMember(Object mainObj, String memberClassName, String memberFieldName, Object value) throws Exception {
        Class<?> memberClass = Class.forName(memberClassName);
        Field memberField = memberClass.getDeclaredField(memberFieldName);
        memberField.setAccessible(true);
        for (Field field : mainObj.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object members = field.get(mainObj);
            if (!(members instanceof Collection)) {
                continue;
            }
            for (Iterator<?> it = ((Collection<?>) members).iterator(); it.hasNext(); ) {
                Object member = it.next();
                if (memberClass.isInstance(member) && Objects.equals(memberField.get(member), value)) {
                    it.remove();
                }
            }
        }
        return mainObj;
    }
}
