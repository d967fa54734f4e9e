/*
 * Registers a Spring configuration class whose behaviour comes entirely from
 * AbstractInitialConfigure.
 */
package com.lc.ibps.cloud.message.config;

import com.lc.ibps.cloud.config.AbstractInitialConfigure;

import org.springframework.context.annotation.Configuration;

@Configuration
public class InitialConfigure extends AbstractInitialConfigure {

}
