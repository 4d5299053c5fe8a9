{
  "dev_cdn": {
    "shared_configs": "./shared",
    "base_config": "./base/base.json",
    "brand_configs": "./brand",
    "env": "/env.json"
  },
  "uat_cdn": {
    "shared_configs": "./shared",
    "base_config": "./base/base.json",
    "brand_configs": "./brand",
    "env": "/env.json"
  },
  "prod_cdn": {
    "shared_configs": "./shared",
    "base_config": "./base/base.json",
    "brand_configs": "./brand",
    "env": "/env.json"
  }
}
