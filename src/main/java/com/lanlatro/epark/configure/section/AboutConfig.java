package com.lanlatro.epark.configure.section;

import com.lanlatro.epark.configure.dto.AboutDto;

/**
 * 关于我们配置: list 为关于页各项。
 */
public class AboutConfig extends AboutDto {
}
