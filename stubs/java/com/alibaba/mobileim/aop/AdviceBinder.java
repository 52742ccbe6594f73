/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

/** Which customization class each SDK screen uses; the screens make one with their Pointcut. */
public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> advices = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
        advices.put(pointCut, advice);
    }

    public static Class<?> getAdvice(PointCutEnum pointCut) {
        return advices.get(pointCut);
    }
}
