/*
 * Names every bean by its fully qualified class name and logs it at info level, ignoring any name
 * given in a stereotype annotation, so classes sharing a simple name in different packages do not
 * collide.
 */
package com.sysatro.rxdomain;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;

public class UniqueNameGenerator extends AnnotationBeanNameGenerator {
    private static final Logger log = LoggerFactory.getLogger(UniqueNameGenerator.class);

    @Override
    public String generateBeanName(BeanDefinition definition, BeanDefinitionRegistry registry) {
        String beanName = definition.getBeanClassName();

        log.info(beanName);

        return beanName;
    }
}
