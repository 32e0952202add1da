/*
 * Scans the classpath for class files under a package and returns the classes carrying a given
 * annotation. Candidates are inspected through Spring's bytecode metadata readers, and this method
 * loads only the matching ones with Class.forName.
 */
package com.sysatro.rxdomain.util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.annotation.MergedAnnotation;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;

public class ClassUtils {
	/**
	 * 获取带注解的类
	 *
	 * @param rootPackageName    扫描的根路径
	 * @param targetAnnotation   目标注解类
	 * @return                   标注该注解的类
	 */
	public static Set<Class<?>> getClassesWithAnnotation(String rootPackageName, Class<? extends Annotation> targetAnnotation) {
		Set<Class<?>> classes = new HashSet<>();

		try {
			// 使用Spring的PathMatchingResourcePatternResolver来获取指定路径下的所有类
			PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
			String packageSearchPath = "classpath*:" + StringUtils.replace(rootPackageName, ".", "/") + "/**/*.class";
			Resource[] resources = resolver.getResources(packageSearchPath);

			// 遍历所有类并检查注解
			MetadataReaderFactory metadataReaderFactory = new CachingMetadataReaderFactory(resolver);
			for (Resource resource : resources) {
				// Reads the class file's bytecode metadata, so inspecting a class doesn't load it;
				// the caching factory keeps the readers it creates.
				MetadataReader metadataReader = metadataReaderFactory.getMetadataReader(resource);
				String className = metadataReader.getClassMetadata().getClassName();

				AnnotationMetadata annotationMetadata = metadataReader.getAnnotationMetadata();
				// get returns a missing MergedAnnotation rather than null when the annotation is
				// absent, hence the isPresent check; a meta-present annotation counts as present.
				MergedAnnotation<?> annotation = annotationMetadata.getAnnotations().get(targetAnnotation);
				if (annotation.isPresent()) {
					// Class.forName initializes the class, running its static initializers; the
					// HashSet keeps one entry for a class found in two roots.
					classes.add(Class.forName(className));
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			// An I/O failure or a class that can't be loaded aborts the whole scan as an unchecked
			// exception, with no partial set returned.
			throw new RuntimeException(e);
		}

		return classes;
	}
}
