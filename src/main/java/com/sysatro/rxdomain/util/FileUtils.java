/*
 * Holds one static lookup that ignores both arguments and hands back a new mutable HashSet.
 */
package com.sysatro.rxdomain.util;

import java.util.HashSet;
import java.util.Set;

public class FileUtils {
	/**
	 * 从某个包路径下获取类，目前始终返回空集合
	 */
	public static <T> Set<Class<T>> getClassesFromDirectory(String packageName, Class<T> clazz) {
		return new HashSet<>();
	}
}
