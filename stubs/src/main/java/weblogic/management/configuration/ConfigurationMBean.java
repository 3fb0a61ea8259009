package weblogic.management.configuration;

import java.util.List;

/**
 * Stand-in for the application server's configuration bean: a named entry, with list helpers for
 * the beans that hold others.
 */
public class ConfigurationMBean {
    private final String _name;

    public ConfigurationMBean(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    static <T extends ConfigurationMBean> T lookup(List<T> list, String name) {
        for (T bean : list) {
            if (bean.getName().equals(name)) {
                return bean;
            }
        }
        return null;
    }

    static <T extends ConfigurationMBean> T create(List<T> list, T bean) {
        if (lookup(list, bean.getName()) != null) {
            throw new IllegalArgumentException(bean.getName() + " exists");
        }
        list.add(bean);
        return bean;
    }
}
